package melsatro.co.uk.infinivocgm2.models;

/**
 * An exported file as the export list shows it: its title, when it was written (ms) and where it
 * lies.
 */
public class ExportFileInfo {
    private final String title;
    private final long created;
    private final String filePath;

    public ExportFileInfo(String title, long created, String filePath) {
        this.title = title;
        this.created = created;
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public long getCreated() {
        return created;
    }

    public String getFilePath() {
        return filePath;
    }
}
