package com.bravolor.mainmodel.helper.admanagment;

import java.util.List;

/**
 * An ad of the apps list (Gson): features the app packageId, from startDate to endData (epoch
 * milliseconds, either side open when null), for apps of the included categories or package ids
 * (for every app when both are null).
 */
public class AdObject {
    public enum Priority {
        High, Normal, Low
    }

    public String packageId;
    public Priority priority;
    public Long startDate;
    public Long endData;
    public List<String> includeCategories;
    public List<String> includePackageIds;
}
