/*
 * Lets a user pick or type the base service URL in a dialog, and passes the chosen text to
 * ServerConfig when the positive button is pressed. The constructor builds the whole dialog once.
 * Its content view holds a list of fixed environments above a text field, and tapping an
 * environment copies its URL into the field. The field starts with the URL stored under a Hawk
 * key, or a default when none is stored. show() only displays the dialog that was already built.
 */
package com.zalnetia.linju.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ApiUrlDialog {
    /**
     * Shared by all instances and filled once when the class loads. Its positions are the
     * positions that the adapter and the item click listener use.
     */
    private static final List<ServerEnv> serverEnvs = new ArrayList<>();
    private static String[] serverNames;

    static {
        serverEnvs.add(new ServerEnv("PRE环境", "http://pre.example:7081"));
        serverEnvs.add(new ServerEnv("测试32环境", "http://172.16.8.32:9090"));
        serverEnvs.add(new ServerEnv("正式", "http://api.example"));

        // serverNames holds the environment names in the same order as serverEnvs.
        serverNames = new String[serverEnvs.size()];
        for (int i = 0; i < serverEnvs.size(); i++) {
            serverNames[i] = serverEnvs.get(i).name;
        }
    }

    private Dialog dialog;

    ListView envList;

    EditText urlInput;

    public ApiUrlDialog(Context context) {
        buildDialog(context);
    }

    private void buildDialog(Context context) {
        // The chain sets a title, the content view and a positive button, then builds the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle("接口URL设置")
                .setView(createContentView(context))
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // urlInput is always set by the time of a click, because createContentView
                        // runs inside the builder chain before create().
                        ServerConfig.updateServiceUrl(urlInput.getText().toString());
                    }
                })
                .create();
    }

    private View createContentView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        urlInput = new EditText(context);
        String hawkUrl = Hawk.get("HAWK_KEY_SERVICE_URL", "http://api.example");
        urlInput.setText(hawkUrl);

        envList = new ListView(context);
        envList.setAdapter(new ServerEnvAdapter(context, serverEnvs));
        envList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes serverEnvs directly, because the adapter shows that same list
                // in order and its getItem returns null.
                String url = serverEnvs.get(position).url;
                urlInput.setText(url);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(envList, params);
        linearLayout.addView(urlInput);

        return linearLayout;
    }

    protected int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public void show() {
        // Calling show() while the dialog is already visible does nothing.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }


    public static class ServerEnv {
        public ServerEnv(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String name;
        public String url;
    }

    /**
     * This is an inner class, not a static one, so getView can call the enclosing dpToPx. Each
     * getView call makes a new TextView, and convertView is not reused.
     */
    class ServerEnvAdapter extends BaseAdapter {
        private Context context;
        private final List<ServerEnv> envs;

        public ServerEnvAdapter(Context context, List<ServerEnv> envs) {
            this.context = context;
            this.envs = envs;
        }

        @Override
        public int getCount() {
            return envs == null ? 0 : envs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setText(envs.get(position).name);
            textView.setTextSize(15f);
            int padding = dpToPx(context, 10f);
            textView.setPadding(padding, padding, padding, padding);
            return textView;
        }
    }

}
