// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.model;

import java.util.List;

/** The package check list read from assets/file. */
public class FileCRC {
    private List<FileEntry> files;

    public List<FileEntry> getFiles() { return files; }
}
