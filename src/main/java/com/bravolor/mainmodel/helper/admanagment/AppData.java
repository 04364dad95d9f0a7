package com.bravolor.mainmodel.helper.admanagment;

import java.util.List;

/**
 * The apps list the server sends (Gson): the apps, the ads that feature some of them, and the
 * release notes of the newest version of this app.
 */
public class AppData {
    public List<AppObject> appObjects;
    public List<AdObject> adObjects;
    public AppObject.Text releaseNotes;
}
