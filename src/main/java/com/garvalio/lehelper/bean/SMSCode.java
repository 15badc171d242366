/*
 * Empty class with no fields or methods.
 */
package com.garvalio.lehelper.bean;

public class SMSCode {
}
