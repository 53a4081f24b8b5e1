package unnamed;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** A conju row: the verb and its conjugation lines (data is a JSON array of strings). */
public class QueryItem {
    private final String verb;
    private final List<String> conjugations = new ArrayList<>();

    public QueryItem(Cursor c) {
        verb = c.getString(c.getColumnIndexOrThrow("verb"));
        try {
            JSONArray array = new JSONArray(c.getString(c.getColumnIndexOrThrow("data")));
            for (int i = 0; i < array.length(); i++) conjugations.add(array.getString(i));
        } catch (JSONException e) {
            DebugLog.error("conju data", e);
        }
    }

    public String getVerb() { return verb; }

    public List<String> getConjugations() { return conjugations; }
}
