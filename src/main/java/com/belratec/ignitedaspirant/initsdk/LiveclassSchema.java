package com.belratec.ignitedaspirant.initsdk;

// A live class as the backend sends it, for Gson to fill
public class LiveclassSchema extends Liveclass {

    public LiveclassSchema(int id, String course_id, String zoom_id, String password, String title, String subject, String fromTime, String toTime, String status, String live_date, String free, String subject_id) {
        super(id, course_id, zoom_id, password, title, subject, fromTime, toTime, status, live_date, free, subject_id);
    }
}
