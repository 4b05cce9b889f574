package nl.jaldatix.activity;

/**
 * Told whether the app's data must be loaded anew.
 */
public interface DataBuildUpdateListener {
    void OnDataBuildVersionUpdated(boolean isUpdateAvailable);
}
