/*
 * Checks Korean translations of report words and script answers, and that the three property
 * bundles hold the same keys. After each test the default goes back to US English and the bundle
 * cache is cleared, so later tests load the English bundles again.
 */
package Translation;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Test;

/**
 * Translations of the report and of the scripts' answers, and the bundles behind them.
 */
public class TranslateTest {

    @After
    public void backToEnglish() {
        Locale.setDefault(Locale.US);
        ResourceBundle.clearCache();
    }

    @Test
    public void reportAndAnswersAreTranslatedToKorean() {
        Locale.setDefault(Locale.KOREA);
        ResourceBundle.clearCache();

        assertEquals("출근 유형", Translate.report("In Type"));
        assertEquals("합계 시간", Translate.report("Total Time"));
        assertEquals("점심", Translate.report("Lunch"));
        assertEquals("퇴근", Translate.flexible("Out"));
        // In a script answer only the part after "Punch failed: " is translated, and the trailing
        // newline is dropped.
        assertEquals("Punch failed: 연결 오류", Translate.flexible("Punch failed: CONNECTION ERROR\n"));
    }

    @Test
    public void everyBundleHoldsEveryKey() throws Exception {
        Properties english = load("Bundle");

        // The English bundle has 40 keys, and the Korean and Russian files must have the same set,
        // so a key missing from either or extra in either fails the test.
        assertEquals(40, english.size());
        assertEquals(english.keySet(), load("Bundle_ko").keySet());
        assertEquals(english.keySet(), load("Bundle_ru").keySet());
    }

    private Properties load(String name) throws Exception {
        Properties bundle = new Properties();
        try (InputStream in = getClass().getResourceAsStream(name + ".properties")) {
            bundle.load(in);
        }
        return bundle;
    }
}
