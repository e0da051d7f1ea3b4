/*
 * Response type paired with news queries. Besides the common fields it can hold a list of Item
 * entries, a single Item, or neither, and it defines "-1" as its own error code.
 */
package app.model.result;

import app.entity.Item;
import app.model.base.BaseResponse;

import java.util.List;

public class DataListResponse extends BaseResponse{
    // 专属错误码。
    public static final String CODE_ERROR = "-1";
    // 返回的条目数据。
    private List<Item> items;
    /**
     * Independent of items; setting one does not touch the other.
     */
    private Item item;

     /*- getters / setters -*/

    /**
     * 返回的条目数据。
     */
    public List<Item> getItems() {
        return items;
    }
    public void setItems(List<Item> items) {
        this.items = items;
    }
    /**
     * 返回的条目数据。
     */
    public Item getItem() {
        return item;
    }
    public void setItem(Item item) {
        this.item = item;
    }
}
