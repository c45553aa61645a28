package Translation;

import BusinessLogic.PunchStatus;
import BusinessLogic.PunchType;

import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Translates static text using the Translation/Bundle resource bundle.
 */
public class Translate
{
    private static final Logger LOG = Logger.getLogger
    (
        Translate.class.getName()
    );
    


    /**
     * Pull translated text (assumes the key exists)
     *
     * @param input is the name of the String as it appear in the properties file
     * @return the translated text for the current locale
     */
    public static String t(String input)
    {
        // The bundle follows the default locale, and getString throws MissingResourceException
        // when the key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("Translation/Bundle");
        return bundle.getString(input);
    }

    
    
    /**
     * Checks if input string is recognized, then returns the translated version
     * @param input
     *      key to be translated
     * @return
     *      translated string or the empty string
     */
    private static String testAndReturn(String input)
    {
        String output = "";
        ResourceBundle bundle = ResourceBundle.getBundle("Translation/Bundle"); 
        // A missing key becomes the empty string, so a key translated to "" looks missing too.
        if (bundle.containsKey(input)) { output = t(input); } 
        return output;        
    }
   
    /**
     * Returns the translation of the upper-cased input if the bundle has it;
     * otherwise returns the input with "CONNECTION ERROR" replaced by its translation
     * @param input
     *      English label (can be mixed case)
     * @return 
     *      the translated text, or the input with "CONNECTION ERROR" translated
     */
    public static String flexible(String input) {
        String adjustInput = input.trim();             
        // Lookup keys are upper case, so " Clock in " is looked up as "CLOCK IN".
        String output = testAndReturn(adjustInput.toUpperCase());      
        if (output.isEmpty()) {            
            // The match is case-sensitive, and t throws if the bundle lacks the CONNECTION ERROR
            // key.
            output = replaceWithTranslation(adjustInput, "CONNECTION ERROR");
        }
        return output;
    }


    /**
     * Replaces the English labels, punch types and punch statuses in the
     * report text with their translated equivalents
     *
     * @param input report text
     * @return the translated report text
     */
    public static String report(String input)
    {        
        String output = input;
             
        // Each pass is a case-sensitive regex substring replace on the result so far, so later
        // passes also see text inserted by earlier ones.
        output = replaceWithTranslation(output, "Type");
        for (PunchType type : PunchType.values())  {
            output = output.replaceAll(type.getEnglishDescription(), type.getTranslatedText());                        
        }
        
        output = replaceWithTranslation(output, "Status");
        for (PunchStatus status : PunchStatus.values())  {
            output = output.replaceAll(status.getEnglishDescription(), status.getTranslatedText());      
        }
             
        output = replaceWithTranslation(output, "Total");
        output = replaceWithTranslation(output, "Time");
          
        return output;
    }

    /**
     * Replaces the English text with its translated equivalent if the
     * substitution is not the empty string
     *
     * @param input text to work on
     * @param substitution - item to be replaced (may be empty String)
     * @return the same String, but with the word translated (if not empty)
     */
    private static String replaceWithTranslation(String input, String substitution)
    {
        String output = input;
        // An empty pattern would match between every character and insert the translation
        // everywhere.
        if (!substitution.isEmpty())
        {
                // The key is the upper-cased label, so "Total" is looked up as "TOTAL". A "$" or
                // "\" in the translation is special to replaceAll.
                output = input.replaceAll(
                    substitution, t( substitution.toUpperCase() )
            );
        }
        return output;
    }
    private Translate() 
    {        
        
    }
   
}
