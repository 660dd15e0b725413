package com.branoro.airquality.model;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city is a model with many dimension informations about air quality.
 */
public class City implements Serializable {
    private static final long serialVersionUID = -1421043686687318637L;
    public String name;
    public double latitude;
    public double longitude;
    public AirData airData;
    public Forecast forecast;
    public boolean chosen = false;
    /**
     * Keyed by HistoryRecord.dayKey; created lazily on the first addHistory call.
     */
    public SparseArray<HistoryRecord> historyByDate;


    public HistoryRecord getHistory(int timekey) {
        return historyByDate == null ? null : historyByDate.get(timekey);
    }

    /**
     * Returns records in ascending dayKey order and skips null entries; never returns null.
     */
    public List getHistoryList() {
        List<HistoryRecord> temp = new ArrayList<>();
        if (historyByDate != null) {
            for (int index = 0; index < historyByDate.size(); ++index) {
                HistoryRecord record = historyByDate.valueAt(index);
                if (record != null)
                    temp.add(record);
            }
        }
        return temp;
    }

    /**
     * The lazy creation is guarded, but append itself is not synchronized. A record whose dayKey
     * already exists replaces the older one.
     */
    public void addHistory(HistoryRecord report) {
        if (historyByDate == null) {
            synchronized (this) {
                if (historyByDate == null)
                    historyByDate = new SparseArray<>();
            }
        }
        historyByDate.append(report.dayKey, report);
    }
}
