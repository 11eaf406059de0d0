/*
 * Plain holder for one row of question-paper category data, filled through its single constructor,
 * with the hasChildren and isGroup flags set by the caller and no Gson annotations.
 */
package com.learning.thebest.Models;

public class QpaperCategoryModel
{
    public String catName,catid,catdate,categoryid,qp;
    public boolean hasChildren, isGroup;

    public QpaperCategoryModel(String catName, String catid, String catdate, String categoryid,String qp,boolean hasChild,boolean isgroup) {
        this.catName = catName;
        this.catid = catid;
        this.catdate = catdate;
        this.categoryid = categoryid;
        this.qp = qp;
        this.hasChildren = hasChild;
        this.isGroup = isgroup;
    }
}
