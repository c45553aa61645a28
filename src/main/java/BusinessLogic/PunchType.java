package BusinessLogic;

import Translation.Translate;

import java.text.MessageFormat;

/**
 * This is the list of punch types that can be used when performing a punch in/out.
 */
public enum PunchType {
    /**
     * fromString("") returns NO_PUNCH, the only constant with an empty description.
     */
    NO_PUNCH("", 0), // Empty translation text as not used for this value.
    NORMAL("Normal", 10),
    LUNCH("Lunch", 20),
    BREAK("Break", 30);
    
    private final String englishDescription; // Name for the type of punch in English.
    private final int timeTrexCode; // Number used in punch command to set punch type.
    
    /**
     * Get English description.
     * @return String containing the description of the enum punch type in English.
     */
    public String getEnglishDescription() {
        return englishDescription;
    }
    
    /**
     * Get translated text for current language packs.
     * @return String with the translated text depending on currently loaded language pack.
     */
    public String getTranslatedText() {
        String translated = "";
        if (!englishDescription.isEmpty()) {
            translated = Translate.t(englishDescription.toUpperCase()); // Translation files assume punch-type is in all caps.
        }
        return translated;
    }
    
    /**
     * Get timeTrex code.
     * @return Integer punch code for use in request to punch.
     */
    public int getTimeTrexCode() {
        return timeTrexCode;
    }
    
    /**
     * Constructor for the enum.
     * @param description Name of the punch type in English.
     * @param timeTrexCode Code used in the punch command when requesting punch.
     */
    PunchType(String description, int timeTrexCode) {
        this.englishDescription = description;
        this.timeTrexCode = timeTrexCode;
    }
    
    /**
     * Create the punch type from English name and return corresponding enum.
     * @param text String of text with the punch type name (e.g. "Lunch")
     * @return Corresponding enum of type PunchType
     */
    public static PunchType fromString(String text) {
        if (text != null) {
            for (PunchType p : PunchType.values()) {
                // Matching ignores case, so "LUNCH" and "lunch" both give LUNCH. The report parser
                // passes the untranslated report text here.
                if (text.equalsIgnoreCase(p.englishDescription)) {
                    return p;
                }
            }
        }
        // Null or unknown text always throws, including a type the report uses that is not listed
        // above.
        throw new IllegalArgumentException(MessageFormat.format(Translate.t("NO CONSTANT WITH TEXT {0} FOUND"), text));
    }
}
