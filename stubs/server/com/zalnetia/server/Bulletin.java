package com.zalnetia.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A neighbours' bulletin as the server keeps it: its pictures, likes, collections, comments and
 * reports. Seeded from seed.json "neighbours".
 */
public class Bulletin {

    public int bulletinId;
    public String memberId;
    public String neighbourhoodsId;
    public int categoryId;
    public String bulletinContent;
    public String createTime;
    /** Picture URLs; a bare file name is a seeded picture served under /WeiLe/upload/. */
    public List<String> images = new ArrayList<String>();
    /** Ids of the members who liked it. */
    public Set<String> likes = new HashSet<String>();
    /** Ids of the members who collected it. */
    public Set<String> collectors = new HashSet<String>();
    /** Oldest first. */
    public List<Comment> comments = new ArrayList<Comment>();
    public List<Report> reports = new ArrayList<Report>();

    public static class Category {
        public int id;
        public String name;
        public String remarks;
        public String backgroundColor;
    }

    public static class Comment {
        public String memberId;
        public String commentsContent;
        public String createTime;
    }

    public static class Report {
        public String memberId;
        public String reportCategory;
        public String reportContent;
    }
}
