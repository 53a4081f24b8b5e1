package unnamed;

/** Item data with the detail column, which every dump layout fills. */
public class ItemDataElementary extends ItemData {
    protected String detail = "";

    public void setDetail(String detail) { this.detail = detail; }

    public String getDetail() { return detail; }
}
