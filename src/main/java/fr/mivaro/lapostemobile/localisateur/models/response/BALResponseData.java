package fr.mivaro.lapostemobile.localisateur.models.response;

import java.util.ArrayList;
import java.util.List;

import fr.mivaro.lapostemobile.localisateur.models.Record;

/**
 * Answer of the mailbox data set search: the number of hits and the records.
 */
public class BALResponseData {
    private int nhits;
    private List<Record> records = new ArrayList<>();

    public int getNhits() {
        return nhits;
    }

    public List<Record> getRecords() {
        return records;
    }
}
