/*
 * Lists files in the report directory, parses each into an AnrReport, keeps the valid ones and
 * hands at most five of them, as a JSON array, to AlertDialogHelper.saveReports under the key
 * "anr_reports". uploadAnrReports is the entry point; any Throwable raised along the way is passed
 * to BelveRa.reportCrash instead of propagating.
 */
package anr;

import helpers.AlertDialogHelper;

import crash.AnrReport;
import app.util.sort.MultiComparator;
import app.webbridge.HashUtility;

import utils.CloseableUtils;

import belvera.BelveRa;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import org.json.JSONArray;

import ranges.IntRangeIterator;
import ranges.Ranges;

/**
 * Collects the valid ANR reports and passes up to five of them on under the key "anr_reports".
 */
public abstract class AnrReportUploader {

    public static final AtomicBoolean uploadRunning = new AtomicBoolean(false);

    public static void uploadAnrReports() {
        // Returns early when BelveRa reports this class, before any report is read.
        if (BelveRa.isReported(AnrReportUploader.class)) {
            return;
        }
        try {
            // Skips all file work when HashUtility reports itself disabled.
            if (HashUtility.isDisabled()) {
                return;
            }
            List reports = getAnrReports();
            uploadHardReports(reports);
        } catch (Throwable t) {
            BelveRa.reportCrash(t, AnrReportUploader.class);
        }
    }

    /**
     * A null directory or a failed listing both give an empty array, so this returns an empty list
     * instead of failing.
     */
    private static List getAnrReports() {
        File reportPath = AlertDialogHelper.getReportDirectory();
        File[] reports;
        if (reportPath == null) {
            reports = new File[0];
        } else {
            reports = reportPath.listFiles(new com.braze.a_2(4));
            if (reports == null) {
                reports = new File[0];
            }
        }

        ArrayList res = new ArrayList<>(reports.length);
        for (int i = 0, reportsLength = reports.length; i < reportsLength; i++) {
            File file = reports[i];
            // Every listed file is parsed, including ones dropped below as invalid.
            res.add(CloseableUtils.fromFile(file));
        }
        ArrayList valid = new ArrayList<>();
        for (Object report : res) {
            if (((AnrReport) report).isValid()) {
                valid.add(report);
            }
        }
        // Passes the valid reports and a MultiComparator(5) to CollectionsKt.E; the order of the
        // list it returns decides which five are kept.
        return CollectionsKt.E(valid, new MultiComparator(5));
    }

    private static void uploadHardReports(List reports) {
        JSONArray toUpload = new JSONArray();

        // Covers indexes 0 up to but excluding min(size, 5): eight reports give indexes 0 to 4,
        // three give 0 to 2, none gives nothing.
        Iterator iterator = Ranges.until(0, Math.min(reports.size(), 5)).iterator();
        while (((IntRangeIterator) iterator).hasNext) {
            toUpload.put(reports.get(((IntIterator) iterator).nextInt()));
        }
        // An empty array is still passed on when there are no reports, and the ReportCallback
        // receives the full list, not just the entries put in the array.
        AlertDialogHelper.saveReports("anr_reports", toUpload, new ReportCallback(0, reports));
    }
}
