/*
 * Plain data holder for one live class row, built once per item of the server's list and then read
 * by the list adapters. Every value except id is kept as a raw String, so times, dates and the
 * "on"/"off" free flag are never parsed or checked here. Getters and setters only copy fields and
 * hold no other logic.
 */
package com.belratec.ignitedaspirant.initsdk;

public class Liveclass {

    /**
     * Numeric id copied from the server item; nothing in the shown list code reads it back.
     */
    private int id;
    private String course_id;
    private String zoom_id;
    private String password;
    private String title;
    private String subject;
    /**
     * Start and end times stay in the server's text form and are shown as is, so any formatting
     * must happen before they reach this object.
     */
    private String fromTime;
    private String toTime;
    private String status;
    private String live_date;
    /**
     * The adapters only recognise "off" (premium, open the payment screen) and "on" (free, join
     * the meeting); null or any other value gets neither behaviour.
     */
    private String free;
    private String subject_id;


    /**
     * Eleven of the twelve parameters are Strings in a fixed order, and callers pass them by
     * position, so swapping two of them still compiles but puts values in the wrong fields.
     */
    public Liveclass(int id, String course_id, String zoom_id, String password, String title, String subject, String fromTime, String toTime, String status, String live_date, String free, String subject_id) {
        this.id = id;
        this.course_id = course_id;
        this.zoom_id = zoom_id;
        this.password = password;
        this.title = title;
        this.subject = subject;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.status = status;
        this.live_date = live_date;
        this.free = free;
        this.subject_id = subject_id;

    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setZoom_id(String zoom_id) {
        this.zoom_id = zoom_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getZoom_id() {
        return zoom_id;
    }

    public String getPassword() {
        return password;
    }

    public String getTitle() {
        return title;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
}
