/*
 * City model holding the latest air data and forecast, plus PM2.5 history records keyed by day
 * count; HistoryCallback adds each record and then saves the flattened list.
 */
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
     * Keyed by HistoryRecord.dayKey and created lazily on the first addHistory, so it may still be
     * null.
     */
    public SparseArray<HistoryRecord> historyByDays;


    public HistoryRecord getHistory(int days) {
        return historyByDays == null ? null : historyByDays.get(days);
    }

    /**
     * Records come out in ascending key order because SparseArray keeps its keys sorted; null
     * entries are skipped, and the list is empty when there is no history.
     */
    public List getHistoryList() {
        List<HistoryRecord> records = new ArrayList<>();
        if (historyByDays != null) {
            for (int index = 0; index < historyByDays.size(); ++index) {
                HistoryRecord record = historyByDays.valueAt(index);
                if (record != null)
                    records.add(record);
            }
        }
        return records;
    }

    public void addHistory(HistoryRecord report) {
        if (historyByDays == null) {
            // Double-checked creation so two first additions do not each create their own array.
            synchronized (this) {
                if (historyByDays == null)
                    historyByDays = new SparseArray<>();
            }
        }
        // append is cheapest for increasing keys, but it still replaces an entry with the same
        // key; for example, a second 30-day record overwrites the first.
        historyByDays.append(report.dayKey, report);
    }
}
