/*
 * Lets the caller pick a number from the device call log. On create, it either reads the log at
 * once or asks for the permission. The permission answer then leads to the same reader or closes
 * the activity. The reader fills a ListView, and a tap hands the number back through setResult
 * before finishing.
 */
package tk.sylerio.whatsdirect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the numbers of the call log, newest first, and returns the tapped one as
 * "selected_number". Without READ_CALL_LOG it asks for it, and closes when it is refused.
 */
public class CallLogPicker extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            showNumbers();
        } else {
            // The answer arrives in onRequestPermissionsResult. The list is only built after a
            // grant.
            requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array counts as a refusal, the same as a denied permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showNumbers();
        } else {
            finish();
        }
    }

    private void showNumbers() {
        List<String> numbers = new ArrayList<>();
        // Only the number column is asked for, so index 0 below is that column. Try-with-resources
        // closes the cursor even if reading throws.
        try (Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER}, null, null, CallLog.Calls.DATE + " DESC")) {
            // A null cursor leaves the list empty rather than throwing. Closing is skipped for a
            // null resource.
            while (cursor != null && cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // numbers is also the adapter's list, so position maps straight to the tapped number.
            // A number that appears twice in the log shows as two rows.
            setResult(RESULT_OK, new Intent().putExtra("selected_number", numbers.get(position)));
            finish();
        });
        // The list replaces any content view and becomes the activity's only view.
        setContentView(list);
    }
}
