/*
 * Callable typed to yield a list of Meetings; its call returns null.
 */
package com.jalralor.showcase.meeting.list;

import java.util.List;
import java.util.concurrent.Callable;

public class MeetingDataSet implements Callable<List<Meetings>> {
    @Override
    public List<Meetings> call() throws Exception {
        return null;
    }
}
