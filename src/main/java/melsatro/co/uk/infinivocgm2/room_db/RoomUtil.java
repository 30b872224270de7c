/*
 * Dumps every row of a named table from the app database into a CSV file in a subfolder of the
 * public Documents directory, column names first.
 */
package melsatro.co.uk.infinivocgm2.room_db;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;

public class RoomUtil {
    public static void exportToCsv(Context c, String tableName) {
        File exportDir = new File(Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS), "/infinovo_csv_exports");
        if (!exportDir.exists()) { exportDir.mkdirs(); }

        // An earlier export of the same table is replaced, since FileWriter truncates the file.
        File file = new File(exportDir, tableName + ".csv");
        try {
            file.createNewFile();
            InfinovoDb db = InfinovoDb.getDatabase(c);
            // Table names cannot be bound as parameters, so quote the identifier instead
            String query = "SELECT * FROM `" + tableName.replace("`", "``") + "`";
            // Both the writer and the cursor are closed on exit, including after an exception.
            try (CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                 Cursor curCSV = db.query(query,null)) {
                csvWrite.writeNext(curCSV.getColumnNames());
                while(curCSV.moveToNext())
                {
                    String[] arrStr = new String[curCSV.getColumnCount()];

                    for (int i = 0; i < curCSV.getColumnCount(); i++)
                        arrStr[i] = curCSV.getString(i);

                    csvWrite.writeNext(arrStr);
                }
            }
        }
        catch(Exception e) {
            // Failures are only logged, so the caller gets no sign the export did not finish.
            Log.e("MainActivity", e.getMessage(), e);
        }

    }
}
