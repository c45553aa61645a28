<?php
/*
 * Stand-in for the TimeTrex punch client: php -f connect.punch.php EMPLOYEE_ID TYPE_CODE STATUS_CODE
 * The real script sends the punch to a TimeTrex server. This one stores it, at the current time,
 * as a line "employee,unix time,type code,status code" in punches.csv beside it,
 * which connect.report.php reads back.
 */
$types = array(10 => 'Normal', 20 => 'Lunch', 30 => 'Break');
$statuses = array(10 => 'In', 20 => 'Out');
list(, $employee, $type, $status) = $argv;

$line = implode(',', array($employee, time(), (int) $type, (int) $status)) . "\n";
if (@file_put_contents(__DIR__ . '/punches.csv', $line, FILE_APPEND | LOCK_EX) === false) {
    echo "Connection error\n";
    exit(1);
}
echo 'Punch saved: employee ' . $employee . ', ' . $statuses[(int) $status] . ' ' . $types[(int) $type] . "\n";
