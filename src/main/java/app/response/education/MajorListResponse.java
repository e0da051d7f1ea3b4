/*
 * Reply for major queries. It holds a list of Leaf entries and a separate single Leaf, either
 * possibly null, with "-1" as its error code.
 */
package app.response.education;

import app.group.Leaf;
import app.model.base.BaseResponse;

import java.util.List;

/**
 * 专业列表响应对象。
 * */
public class MajorListResponse extends BaseResponse{
    // 专属错误码。
    public static final String MAJOR_ERROR = "-1";
    // 返回列表数据。
    private List<Leaf> majorItems;
    /**
     * Independent of majorItems; each setter writes only its own field.
     */
    private Leaf majorItem;

     /*- getters / setters -*/
    /**
     * 返回列表数据。
     */
    public List<Leaf> getMajorItems() {
        return majorItems;
    }
    /**
     * 返回列表数据。
     */
    public void setMajorItems(List<Leaf> majorItems) {
        this.majorItems = majorItems;
    }
    /**
     * 返回列表数据。
     */
    public Leaf getMajorItem() {
        return majorItem;
    }
    /**
     * 返回列表数据。
     */
    public void setMajorItem(Leaf majorItem) {
        this.majorItem = majorItem;
    }
}
