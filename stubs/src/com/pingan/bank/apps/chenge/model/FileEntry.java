// Stand-in for the PingAn bank ChengE SDK (com.pingan.bank.*, served by no registry); the bank host is the stand-in server.
package com.pingan.bank.apps.chenge.model;

/** One file of the install package: name and CRC, or a resource (id, type) checked by MD5. */
public class FileEntry {
    private String name;
    private long crc;
    private String id;
    private String type;
    private String md5;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getCrc() { return crc; }
    public void setCrc(long crc) { this.crc = crc; }
    public String getId() { return id; }
    public String getType() { return type; }
    public String getMd5() { return md5; }
}
