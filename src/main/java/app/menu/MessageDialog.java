/*
 * System dialog whose id selects both its content and its button behaviour. The constructor picks
 * text and button labels from TableStore by id, and on console and iPhone it calls onCreateDialog
 * at once. Button callbacks switch on the same id: id 1 opens the stored url or closes, ids 11, 12
 * and 13 end the game through exitGame, and id 11 can also be dismissed.
 */
package app.menu;

import com.dorsavel.DebugPF;
import com.dorsavel.MIDletPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.forms.SystemDialogPF;
import com.dorsavel.pfp.Pfp2;
import app.engine.GameManager;
import app.engine.TableStore;

public class MessageDialog extends SystemDialogPF {

    /**
     * Only id 1 sets this, and only id 1's positive button reads it.
     */
    protected StringCM url;

    public MessageDialog(MIDletPF midlet, int id, StringCM title, StringCM text, StringCM url) {
        super(midlet, id);
        setHeader(title);
        // Only id 1 uses the text and url arguments; the other ids take fixed strings from
        // TableStore and ignore them. Ids 10, 12 and 13 get only a positive button.
        switch (id) {
            case 1:
                setText(text);
                setUrl(url);
                setTextPositiveButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 61));
                setTextNegativeButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 62));
                break;
            case 11:
                setText(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 59));
                setTextPositiveButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 61));
                setTextNegativeButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 62));
                break;
            case 10:
                setText(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 18));
                setTextPositiveButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 61));
                break;
            case 13:
                // Id 13 shows string 18 on iPhone, the same string as id 10, and string 60
                // elsewhere.
                setText(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + (PortCM.IS_IPHONE ? 18 : 60)));
                setTextPositiveButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 61));
                break;
            case 12:
                setText(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 89));
                setTextPositiveButton(TableStore.getInstance().getStringAt(TableStore.TEXT_BASE + 61));
                break;
            default:
                break;
        }

        // On other platforms onCreateDialog is not called from here.
        if (PortCM.IS_CONSOLE || PortCM.IS_IPHONE) {
            onCreateDialog(id);
        }
    }

    public static MessageDialog create(MIDletPF midlet, int id, StringCM title, StringCM text, StringCM url) {
        // A null title falls back to the literal Message, while text and url pass through
        // unchanged.
        if (title == null) title = StringCM.valueOfC("Message");
        return new MessageDialog(midlet, id, title, text, url);
    }

    private void exitGame() {
        /** если менеджер игры есть, останавливаем его, иначе останавливаем и закрываем мидлет */

        GameManager gManager = ((Pfp2) midlet).getManager();
        // midlet must be a Pfp2, or the casts throw ClassCastException. With a manager, only the
        // manager's onStop runs. Without one, the midlet is stopped and then notifyDestroyed is
        // called.
        if (gManager != null) {
            gManager.onStop();
        } else {
            ((Pfp2) midlet).onStop();
            ((Pfp2) midlet).notifyDestroyed();
        }
    }

    public void setUrl(StringCM url) {
        this.url = url;
    }

    @Override
    public void actionNegativeButton(Object instance, int id) {
        DebugPF.trace(" SystemDialogCM.actionNegativeButton.id:" + id);
        // Only ids 11 and 1 have a negative button action; for every other id nothing happens
        // here.
        switch (id) {
            case 11:
                close(instance);
                break;
            case 1:
                close(instance);
                break;
            default:
                break;
        }
    }

    @Override
    public void actionPositiveButton(Object instance, int id) {
        DebugPF.trace(" SystemDialogCM.actionPositiveButton.id:" + id);
        switch (id) {
            // Id 10 has no case here, so its positive button runs no action in this method.
            case 11:
                exitGame();
                break;
            case 12:
                exitGame();
                break;
            case 13:
                exitGame();
                break;
            case 1:
                // Passes the url as it was given to the constructor for id 1.
                midlet.platformRequest(url, false);
                break;
            default:
                break;
        }
    }
}
