<?php
/*
 * Stand-in for the TimeTrex report client: php -f connect.report.php EMPLOYEE_ID
 * The real script asks a TimeTrex server for the employee's punches. This one reads them from
 * punches.csv beside it (written by connect.punch.php) and prints the report PhpReportParser reads:
 * a header, the column headings, then one line for each in/out pair, oldest first.
 */
$types = array(10 => 'Normal', 20 => 'Lunch', 30 => 'Break');
$employee = $argv[1];

// Times are printed in the time zone the Java program parses them in.
$zone = getenv('TZ') ?: trim((string) @file_get_contents('/etc/timezone'));
if (in_array($zone, timezone_identifiers_list())) {
    date_default_timezone_set($zone);
}

$punches = array();
$file = __DIR__ . '/punches.csv';
foreach (is_readable($file) ? file($file, FILE_IGNORE_NEW_LINES | FILE_SKIP_EMPTY_LINES) : array() as $line) {
    $cells = explode(',', $line);
    if ($cells[0] === $employee) {
        $punches[] = array('time' => (int) $cells[1], 'type' => $types[(int) $cells[2]], 'status' => (int) $cells[3]);
    }
}
usort($punches, function ($a, $b) {
    return $a['time'] - $b['time'];
});

// An In punch opens a pair; an Out punch closes the newest pair while it is open, or stands alone.
$pairs = array();
foreach ($punches as $punch) {
    $last = count($pairs) - 1;
    if ($punch['status'] == 20 && $last >= 0 && $pairs[$last]['out'] === null) {
        $pairs[$last]['out'] = $punch;
    } elseif ($punch['status'] == 20) {
        $pairs[] = array('in' => null, 'out' => $punch);
    } else {
        $pairs[] = array('in' => $punch, 'out' => null);
    }
}

echo 'Punch report for employee ' . $employee . "\n";
echo "Employee,Date,In Type,In Time,Out Type,Out Time,Total Time\n";
foreach ($pairs as $pair) {
    $in = $pair['in'];
    $out = $pair['out'];
    $hours = ($in !== null && $out !== null) ? ($out['time'] - $in['time']) / 3600 : 0;
    echo implode(',', array(
        $employee,
        date('d/m/Y', $in !== null ? $in['time'] : $out['time']),
        $in !== null ? $in['type'] : '',
        $in !== null ? date('d/m/Y h:i A', $in['time']) : '',
        $out !== null ? $out['type'] : '',
        $out !== null ? date('d/m/Y h:i A', $out['time']) : '',
        sprintf('%.3f', $hours),
    )) . "\n";
}
