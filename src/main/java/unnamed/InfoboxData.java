package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One infobox of an item: its infobox row id and its values. The type is the row's reference and
 * the header its app_language text. The values are text lines, linked items.id values (hanzi,
 * confuse, antonym), a conju id and the forms to show (reg, irr), or for origin "origin ids or texts" and "linked item
 * ids", each comma-separated.
 */
public class InfoboxData {
    private final int id;
    private List<String> values = new ArrayList<>();

    public InfoboxData(int id) {
        this.id = id;
    }

    public void setValues(List<String> values) { this.values = values; }

    public String getType() { return ItemRepository.INSTANCE.getInfoboxReference(id); }

    public String headerText() { return ItemRepository.INSTANCE.getInfoboxTitle(id); }

    public String getHeaderText() { return headerText(); }

    public String getHeader() { return headerText(); }

    public List<String> contentLines() { return values; }

    /** reg, irr: the conju id comes first, the forms shown in the box follow. */
    public List<String> conjugationLines() { return values.isEmpty() ? values : values.subList(1, values.size()); }

    public List<Integer> itemIds() { return toInts(values); }

    public List<Integer> getItemIds() { return itemIds(); }

    public List<Integer> getLinkIds() { return itemIds(); }

    public int vocbSeq() { return values.isEmpty() ? 0 : Integer.parseInt(values.get(0)); }

    public List<String> getOrigins() { return part(0); }

    public List<Integer> getLinkedItemIds() { return toInts(part(1)); }

    private List<String> part(int index) {
        if (values.size() <= index || values.get(index).isEmpty()) return new ArrayList<>();
        return Arrays.asList(values.get(index).split(","));
    }

    private static List<Integer> toInts(List<String> list) {
        List<Integer> ids = new ArrayList<>();
        for (String s : list) ids.add(Integer.parseInt(s.trim()));
        return ids;
    }
}
