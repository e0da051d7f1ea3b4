/*
 * Reply for institute queries. It holds a list of Node entries and a separate single Node, either
 * of which may be null, and defines "-1" as its own error code.
 */
package app.response.education;

import app.group.Node;
import app.model.base.BaseResponse;

import java.util.List;

/**
 * 办校点列表响应对象。
 * */
public class InstituteListResponse extends BaseResponse {
    // 专属错误码。
    public static final String INSTITUTE_ERROR = "-1";
    // 返回列表数据。
    private List<Node> instituteItems;
    /**
     * Kept apart from instituteItems; setting one leaves the other unchanged, so callers must read
     * whichever one was filled.
     */
    private Node instituteItem;

     /*- getters / setters -*/

    /**
     * 返回列表数据。
     */
    public List<Node> getInstituteItems() {
        return instituteItems;
    }
    /**
     * 返回列表数据。
     */
    public void setInstituteItems(List<Node> instituteItems) {
        this.instituteItems = instituteItems;
    }
    /**
     * 返回列表数据。
     */
    public Node getInstituteItem() {
        return instituteItem;
    }
    /**
     * 返回列表数据。
     */
    public void setInstituteItem(Node instituteItem) {
        this.instituteItem = instituteItem;
    }
}
