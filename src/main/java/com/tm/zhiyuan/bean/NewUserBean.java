/*
 * A user of the local list with the messages shown for that user, all held as strings. The class
 * has setters only; Gson reads private fields directly, so its JSON carries the keys id, like_num,
 * msg_listSize and msg_list.
 */
package com.tm.zhiyuan.bean;

import java.util.List;

/**
 * A user of the local list, with the messages shown for that user.
 */
public class NewUserBean {
    private String id;
    private String like_num;
    /**
     * Kept beside msg_list as text; setting either one does not change the other.
     */
    private String msg_listSize;
    private List<UserMsg> msg_list;

    public void setId(String id) {
        this.id = id;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setMsg_listSize(String msg_listSize) {
        this.msg_listSize = msg_listSize;
    }

    public void setMsg_list(List<UserMsg> msg_list) {
        this.msg_list = msg_list;
    }

    /**
     * One message line: its text, plus the head and name it is shown with.
     */
    public static class UserMsg {
        private String id;
        private String msg;
        private String head;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
