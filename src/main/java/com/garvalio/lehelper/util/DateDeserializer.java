/*
 * Parses JSON date strings for Gson, first as "yyyy-MM-dd HH:mm:ss" and then as "yyyy-MM-dd", and
 * yields the epoch, Date(0), when neither pattern fits, so a bad value never raises a parse error.
 */
package com.garvalio.lehelper.util;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateDeserializer implements JsonDeserializer {
	private static final DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return parseDate(json, typeOfT, context);
	}

	public Date parseDate(JsonElement json,
			Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Date date;
		try {
			// A date-only value such as "2020-01-02" throws here and is retried with the shorter
			// pattern below; the type and context arguments are not used.
			date = dateTimeFormat.parse(json.getAsString());
		} catch (ParseException ex) {
			try {
				date = dateFormat.parse(json.getAsString());
			} catch (ParseException ex1) {
				date = new Date(0);
			}
		}
		return date;
	}

}
