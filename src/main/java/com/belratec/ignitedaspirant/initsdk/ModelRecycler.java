package com.belratec.ignitedaspirant.initsdk;

// A meeting for its host to start: a live class with the meeting's id
public class ModelRecycler extends Liveclass {

    private String meeting_id;

    public ModelRecycler(int id, String course_id, String zoom_id, String password, String title, String subject, String fromTime, String toTime, String status, String live_date, String free, String subject_id, String meeting_id) {
        super(id, course_id, zoom_id, password, title, subject, fromTime, toTime, status, live_date, free, subject_id);
        this.meeting_id = meeting_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }
}
