/*
 * Builds 32-hex-character ids from the local IPv4 address and the process start time, both fixed
 * at class load, plus the current time in milliseconds and a counter shared by all instances. A
 * separate method returns a random UUID with its dashes removed.
 */
package com.garvalio.lehelper.util;

import java.net.InetAddress;
import java.util.UUID;

/**
 * id生成器
 */
public class IdGenerator {
	
	private static final int ipAddress;
	private static final int timestamp;
	private static IdGenerator instance = new IdGenerator();
	private static short sequence = 0;
	
	private String separator = "";
	static {
		// Dropping the low 8 bits keeps the start time within 32 bits, and because it is static it
		// is the same for every id this process makes.
		timestamp = (int) (System.currentTimeMillis() >>> 8);
		int ipadd;
		try {
			ipadd = bytesToInt(InetAddress.getLocalHost().getAddress());
		} catch (Exception e) {
			ipadd = 0;
		}
		ipAddress = ipadd;
	}
	
	public static IdGenerator getInstance() {
		return instance;
	}
	/**
	 * Reads the first four bytes big-endian, adding 128 to each signed byte so -128 counts as 0
	 * and 127 as 255; an array shorter than four throws, which the static block turns into 0.
	 */
	public static int bytesToInt(byte[] bytes) {
	    int result=0;
	    for (int i = 0; i < 4; i++) {
	    	 result <<= 8;
	    	 result+=128;
	    	 result += bytes[i];
	    }
	    
	    return result;
	}
	protected String toEightHex(int int32) {
		String intStr = Integer.toHexString(int32);
		StringBuffer sb = new StringBuffer("00000000");
		sb.replace(8 - intStr.length(), 8, intStr);
		return sb.toString();
	}
	
	protected String toFourHex(short int16) {
		String shortStr = Integer.toHexString(int16);
		StringBuffer sb = new StringBuffer("0000");
		sb.replace(4 - shortStr.length(), 4, shortStr);
		return sb.toString();
	}
	
	protected int getTimestamp() {
		return timestamp;
	}
	protected synchronized short nextSequence() {
		synchronized (IdGenerator.class) {
			// After 32767 the increment wraps to -32768, so the next call resets to 0 and the
			// returned value stays in 0..32767.
			if(sequence < 0) {
				sequence = 0;
			}
			return sequence++;
		}
	}
	
	protected int getIpAddress() {
		return ipAddress;
	}
	
	protected short getTimeHigh() {
		return (short) (System.currentTimeMillis() >>> 32);
	}
	
	protected int getTimeLow() {
		return (int) System.currentTimeMillis();
	}
	public String generateId() {
		StringBuffer sb = new StringBuffer(36);
		sb.append(toEightHex(getIpAddress()))
				.append(separator)
				.append(toEightHex(getTimestamp()))
				.append(separator)
				.append(toFourHex(getTimeHigh()))
				.append(separator)
				.append(toEightHex(getTimeLow()))
				.append(separator)
				.append(toFourHex(nextSequence()));
		return sb.toString();
	}
	
	public static String createId() {
		IdGenerator g = new IdGenerator();
		return g.generateId();
	}

	public static void main(String[] args) {
		System.out.println(createId());
	}

	/**
	 * 生成无-uuid
	 */
	public static String generateUuid(){
		String uuid = UUID.randomUUID().toString();

		return uuid.substring(0,8)+uuid.substring(9,13)+uuid.substring(14,18)+uuid.substring(19,23)+uuid.substring(24);
	}
}
