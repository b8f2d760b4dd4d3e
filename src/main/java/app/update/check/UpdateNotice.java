package app.update.check;

/**
 * What an update check reported, in the order of UpdateChecker's result list: description, host
 * version, download url, file size, status and whether the installed version stays compatible.
 */
public class UpdateNotice {
    public String description;
    public String hostVersion;
    public String downloadUrl;
    public String fileSize;
    public String status;
    public String compatible;

    public UpdateNotice() {
    }
}
