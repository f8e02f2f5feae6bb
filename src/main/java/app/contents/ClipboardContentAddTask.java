/*
 * Runnable that asks the server to add one content item to a clipboard and replies to a
 * ContentsMessageHandler with a Message tagged by this class's hash code in arg1. On success it
 * also records the new clip content ID and makes the clipboard the current section on the Contents
 * screen, which the handler then uses to reload the channel page.
 */
package app.contents;

import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;

import org.pribeno.rodata.ClipBoardApi;
import org.json.JSONException;

public final class ClipboardContentAddTask implements Runnable {
    public final Handler handler;
    public final Message message;
    public final Contents contents;
    public final String clipboardId, contentId;

    public ClipboardContentAddTask(Contents e, ContentsMessageHandler contentsMessageHandler, String clipboardId, String contentId) {

        this.contents = e;
        this.handler = contentsMessageHandler;
        this.message = new Message();
        this.message.arg1 = ClipboardContentAddTask.class.hashCode();
        this.clipboardId = clipboardId;
        this.contentId = contentId;
    }

    @Override
    public final void run() {
        ClipBoardApi contentApi = contents.getImplemetationHolder_2().getClipBoardApi();
        // Stays -1 unless the server reports success and returns an ID; a JSON read error also
        // resets it to -1.
        int addCliboardContentImpress = -1;
        if (Utils.hasNetwork()) {
            ImplemetationHolder implHolder = contentApi.holder;
            Net net = Net.getInstance(implHolder);
            net.setUrl(implHolder.getROConfig().getHost() + "ClipBoardContents/Add/");
            net.setData("ClipBoardID", clipboardId);
            net.setData("ContentID", contentId);
            ROJson json = new ROJson(net.getDataWithAuth());
            if (json.getSuccess() && json.checkData("ID")) {
                try {
                    addCliboardContentImpress = json.getData().getInt("ID");
                } catch (JSONException ex) {
                    addCliboardContentImpress = -1;
                    ex.printStackTrace();
                }
            }
        }

         // Only a positive ID counts as success: an ID of 57 sets clipContentId to "57" and what
         // to 512, while 0 or -1 leaves what at 1280.
         boolean state =  addCliboardContentImpress > 0;
         int what = 1280;
         if(state){
            contents.clipContentId = String.valueOf(addCliboardContentImpress);
            // clipboardId must be a decimal integer here, or parseInt throws before the message is
            // sent.
            contents.sectionId = Integer.parseInt(clipboardId);
            contents.sectionType = 2;
             what = 512;
         }
        message.what = what;
        handler.sendMessage(message);

    }
}
