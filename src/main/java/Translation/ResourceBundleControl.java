/*
 * Records bundle formats in the order they are added, then reports whether a bundle for a base
 * name and locale exists by asking the class loader for its resource under each format. Formats
 * must be added before the check runs.
 */
package Translation;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * ResourceBundle.Control that keeps a list of registered bundle formats.
 */
public class ResourceBundleControl extends ResourceBundle.Control
{
    private static final Logger LOG = Logger.getLogger
    (
        ResourceBundleControl.class.getName()
    );

    /**
     * The map's keys double as file suffixes. Re-adding a format replaces its class but keeps its
     * original position.
     */
    private final Map<String, Class<? extends ResourceBundle>> formats = new LinkedHashMap<>();

    public void addFormat
    (
            String format, Class<? extends ResourceBundle> rbType
    )
    {
        formats.put( format, rbType );
    }

    public boolean resourceBundleExists
    (
            ClassLoader loader, String baseName, Locale locale
    )
    {
        // For example, base name "Translation.Bundle", locale French and format "properties" give
        // the resource name "Translation/Bundle_fr.properties". With no formats registered, the
        // loop is skipped and the method returns false.
        for ( String format : formats.keySet() )
        {
            // true as soon as one registered format has a matching resource
            if ( loader.getResource
            (
                    toResourceName
                    (
                            toBundleName( baseName, locale ), format
                    )
            ) != null )
                return true;
        }
        return false;
    }
}
