package unnamed;

/** Item data with the detail column, which every dump layout fills. */
public class ItemDataElementary extends ItemData {
    protected String mDetail = "";

    public void setDetail(String detail) { mDetail = detail; }

    public String getDetail() { return mDetail; }
}
