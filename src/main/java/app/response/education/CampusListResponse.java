/*
 * Reply for campus queries. Besides the common response fields it holds a list of Group entries, a
 * single Group, or neither, and defines "-1" as its error code.
 */
package app.response.education;

import app.group.Group;
import app.model.base.BaseResponse;

import java.util.List;

/**
 * 教学点列表响应对象。
 * */
public class CampusListResponse extends BaseResponse {
    // 专属错误码。
    public static final String CAMPUS_ERROR = "-1";
    // 返回列表数据。
    private List<Group> campusItems;
    /**
     * Set independently of campusItems; neither setter touches the other.
     */
    private Group campusItem;

     /*- getters / setters -*/

    /**
     * 返回列表数据。
     */
    public List<Group> getCampusItems() {
        return campusItems;
    }
    public void setCampusItems(List<Group> campusItems) {
        this.campusItems = campusItems;
    }
    /**
     * 返回列表数据。
     */
    public Group getCampusItem() {
        return campusItem;
    }
    public void setCampusItem(Group campusItem) {
        this.campusItem = campusItem;
    }
}
