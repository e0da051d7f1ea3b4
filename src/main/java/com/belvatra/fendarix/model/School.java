/*
 * Holds one school's text fields, all starting empty, plus its institute list, which starts as an
 * empty list.
 */
package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校。解析时学校标识同时写入 schoolId 与 id。
 */
public class School {
    public String schoolId = "";
    public String id = "";
    public String name = "";
    public String shortName = "";
    public String logo = "";
    public String realName = "";

    /** 分院列表 */
    private List<StringTriple> institutes = new ArrayList<StringTriple>();

    /**
     * Stores the given list itself, so later changes by the caller show through getInstitutes.
     */
    public void setInstituteList(List<StringTriple> institutes) {
        this.institutes = institutes;
    }

    public List<StringTriple> getInstitutes() {
        return institutes;
    }
}
