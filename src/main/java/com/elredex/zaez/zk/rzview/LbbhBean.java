package com.elredex.zaez.zk.rzview;

/**
 * A node of the category tree shown by RzGxBzDialogView: id, parent id, number (编号), name (名称)
 * and level (级次, 1 for the roots).
 */
public class LbbhBean {
    private String id;
    private String pid;
    private String lbbh;
    private String lbmc;
    private int lbjc;

    public LbbhBean(String id, String pid, String lbbh, String lbmc, int lbjc) {
        this.id = id;
        this.pid = pid;
        this.lbbh = lbbh;
        this.lbmc = lbmc;
        this.lbjc = lbjc;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getLbbh() {
        return lbbh;
    }

    public String getLbmc() {
        return lbmc;
    }

    public int getLbjc() {
        return lbjc;
    }
}
