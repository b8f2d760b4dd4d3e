package app.media.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Profile labels looked up by index in the string arrays "personal_labels_female",
 * "personal_labels_male" (by temperament) and "relationship_labels" (by emotional state). An index
 * outside an array, or a missing array, gives "".
 */
public class RelationshipLabels {

    /** Sex value of a man in the profile data. */
    public static final int SEX_MALE = 1;

    public static String getPersonalLabel(Context context, int sex, int temperament) {
        String arrayName = sex == SEX_MALE ? "personal_labels_male" : "personal_labels_female";
        return labelAt(context, arrayName, temperament);
    }

    public static String getRelationshipLabel(Context context, int emotionalState) {
        return labelAt(context, "relationship_labels", emotionalState);
    }

    private static String labelAt(Context context, String arrayName, int index) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(arrayName, "array", context.getPackageName());
        if (id == 0) {
            return "";
        }
        String[] labels = resources.getStringArray(id);
        if (index < 0 || index >= labels.length) {
            return "";
        }
        return labels[index];
    }
}
