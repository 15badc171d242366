/*
 * Serializable type declared with no fields or methods of its own.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

import java.io.Serializable;
import java.util.List;

public class GetPhsPdfResult implements Serializable {
}
