/*
 * Wraps a list of BasicNameValuePair items, giving the raw list for URL encoding and indexed name
 * and value access for headers.
 */
package com.telvarex.app.download;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NameValuePairs {

    private List pairs;

    public String nameAt(int index) {
        if (index >= 0 && index < pairs.size()) {
            return ((BasicNameValuePair) pairs.get(index)).getName();
        }
        // An out-of-range index gives an empty name here, while valueAt gives null.
        return "";
    }

    public List getPairs() {
        return pairs;
    }

    public int size() {
        return pairs.size();
    }

    public String valueAt(int index) {
        if (index >= 0 && index < pairs.size()) {
            return ((BasicNameValuePair) pairs.get(index)).getValue();
        }
        return null;
    }
    
}
