package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * A screen whose whole content is one ChoiceGroup; POPUP is rejected here even though the group
 * accepts it.
 */
public class ChoiceList extends Screen {
    public static final Command SELECT_COMMAND = new Command("Select", Command.ITEM, 3);
    private Command selectCommand;
    protected int type;
    protected ChoiceGroup choiceGroup;

    public ChoiceList(String title, int type) {
        this(title, type, new String[0], null, null);
    }

    public ChoiceList(String title, int type, String[] texts, Image[] images, ItemStyle style) {
        this(title, type, ChoiceGroup.createItems(texts, images, type, style), style);
    }

    public ChoiceList(String title, int type, ChoiceItem[] choiceItems, ItemStyle style) {
        super(title, style, false);
        this.selectCommand = SELECT_COMMAND;
        if (type == Choice.EXCLUSIVE || type == Choice.MULTIPLE || type == Choice.IMPLICIT) {
            this.type = type;
            this.choiceGroup = new ChoiceGroup(null, this.type, choiceItems, style, true);
            // The group is marked ready and owned by this screen before it becomes the content, so
            // selections made through it lay out at once.
            this.choiceGroup.dirty = true;
            this.choiceGroup.ownerScreen = this;
            this.choiceGroup.ready = true;
            this.content = this.choiceGroup;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int append(String text, Image image) {
        return this.append(text, image, null);
    }

    public int append(String text, Image image, ItemStyle style) {
        return this.append(new ChoiceItem(text, image, this.type, style));
    }

    public int append(ChoiceItem item) {
        int index = this.choiceGroup.append(item);
        // Work tied to the first entry runs once: an IMPLICIT list gains its select command, other
        // types insert the group into the screen.
        if (index == 0) {
            if (this.type == Choice.IMPLICIT && this.selectCommand != null) {
                this.addCommand(this.selectCommand);
            } else {
                this.insertItem(this.choiceGroup.insertIndex, this.choiceGroup);
            }
        }

        return index;
    }

    public int getSelectedIndex() {
        return this.choiceGroup.getSelectedIndex();
    }

    public void removeCommand(Command command) {
        // Forgetting the select command here stops append and setSelectCommand from adding it
        // back.
        if (command == this.selectCommand) {
            this.selectCommand = null;
        }

        super.removeCommand(command);
    }

    public void setSelectCommand(Command command) {
        // Has effect only on IMPLICIT lists; the command is shown only while the list has entries
        // and is passed on to the group.
        if (this.type == Choice.IMPLICIT) {
            if (this.selectCommand != null) {
                super.removeCommand(this.selectCommand);
            }

            this.selectCommand = command;
            if (this.choiceGroup.getItemCount() > 0 && command != null) {
                this.addCommand(command);
            }

            this.choiceGroup.setSelectCommand(command);
        }

    }

    protected String getTypeName() {
        return "list";
    }
}
