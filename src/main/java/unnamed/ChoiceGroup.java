/*
 * A choice group keeps ChoiceItem entries and turns key, pointer and command input into selection
 * changes. Single-selection types track one selectedIndex and clear the previous entry when
 * another is chosen. MULTIPLE gives each entry Mark or Unmark as its default command, whichever
 * reverses its current state. After a change the group calls notifyChange, except IMPLICIT, which
 * makes the select command the screen default instead. The group is its own ItemCommandListener,
 * so commands on it or on its entries come back through onCommand to handleCommand.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * Holds a list of ChoiceItem entries of type EXCLUSIVE, MULTIPLE, IMPLICIT or POPUP; MULTIPLE keeps
 * per-item mark state, IMPLICIT is only allowed when allowImplicit is set.
 */
public class ChoiceGroup extends ItemContainer implements ItemCommandListener {
    public static final Command MARK_COMMAND = new Command("Mark", Command.ITEM, 9);
    public static final Command UNMARK_COMMAND = new Command("Unmark", Command.ITEM, 10);
    /**
     * Index of the selected entry for single-selection types; the code compares it with -1 as the
     * value for none.
     */
    private int selectedIndex;
    private boolean multiple;
    protected int type;
    private boolean implicit;
    private Command selectCommand;
    /**
     * Gets commands that are not selection commands; ignored when it is the group itself.
     */
    private ItemCommandListener listener;
    /**
     * Set by a pointer press that activated the group and cleared by the next release, so a
     * release only selects after such a press.
     */
    private boolean pressed;

    public ChoiceGroup(String label, int type, ChoiceItem[] choiceItems, ItemStyle style, boolean allowImplicit) {
        super(label, false, style, -1);
        // EXCLUSIVE and POPUP need no extra flags; any other type than the four is rejected.
        if (type != Choice.EXCLUSIVE && type != Choice.POPUP) {
            if (type == Choice.MULTIPLE) {
                this.multiple = true;
            } else {
                if (type != Choice.IMPLICIT || !allowImplicit) {
                    throw new IllegalArgumentException();
                }

                this.implicit = true;
                // An implicit group starts dirty so its first layout runs before it is shown.
                this.dirty = true;
            }
        }

        this.type = type;
        // A null array gives an empty group; otherwise each entry goes through append, so
        // selection and Mark state are set up the same way as for later appends.
        if (choiceItems != null) {
            for(int i = 0; i < choiceItems.length; ++i) {
                this.append(choiceItems[i]);
            }
        }

    }

    protected static ChoiceItem[] createItems(String[] texts, Image[] images, int type, ItemStyle style) {
        // Images are optional, but when given they must match texts one for one: 3 texts with 2
        // images throws, while a null images array gives entries without images.
        if (images != null && images.length != texts.length) {
            throw new IllegalArgumentException();
        } else {
            ChoiceItem[] result = new ChoiceItem[texts.length];

            for(int i = 0; i < texts.length; ++i) {
                Image image = null;
                if (images != null) {
                    image = images[i];
                }

                result[i] = new ChoiceItem(texts[i], image, type, style);
            }

            return result;
        }
    }

    public ChoiceItem getItem(int index) {
        return (ChoiceItem)this.items.get(index);
    }

    public int append(ChoiceItem item) {
        return this.append(item, null);
    }

    public int append(ChoiceItem item, ItemStyle style) {
        // The item is added first, so size minus one is its index: with two entries already
        // present the new one gets index 2.
        this.addItem(item);
        if (style != null) {
            item.setStyle(style);
        }

        int index = this.items.size() - 1;
        // Only EXCLUSIVE keeps a single selection: a pre-selected item appended later takes over
        // from the earlier one.
        if (this.type == Choice.EXCLUSIVE && item.selected) {
            if (this.selectedIndex != -1) {
                ((ChoiceItem)this.getItemAt(this.selectedIndex)).setSelected(false);
            }

            this.selectedIndex = index;
        }

        // In MULTIPLE mode the entry's initial selected flag decides whether it starts with Mark
        // or Unmark.
        if (this.multiple) {
            this.setItemState(item, item.selected);
            item.setParent(this);
        }

        return index;
    }

    public int getSelectedIndex() {
        // Returns -1 for multiple mode and for an empty group; an implicit group reports the
        // focused entry, which can differ from selectedIndex.
        return !this.multiple && this.items.size() != 0 ? (this.implicit && this.focusedIndex != -1 ? this.focusedIndex : this.selectedIndex) : -1;
    }

    /**
     * In MULTIPLE mode the entry's state is set either way. In single-selection mode a false value
     * returns at once, so only choosing another entry moves the selection. Index -1 just clears
     * the old selection. When ready, a pending layout places the entry at once; otherwise it is
     * marked dirty with pendingIndex for a later layout.
     */
    public void setItemSelected(int index, boolean selected) {
        if (this.multiple) {
            this.setItemState(this.getItem(index), selected);
        } else {
            if (!selected) {
                return;
            }

            if (this.selectedIndex != -1) {
                this.getItem(this.selectedIndex).setSelected(false);
            }

            if (index != -1) {
                this.selectedIndex = index;
                ChoiceItem item = this.getItem(index);
                item.setSelected(true);
                if (this.ready) {
                    if (this.pendingLayout) {
                        this.layoutItem(index, item, 0);
                    } else {
                        this.dirty = true;
                        this.pendingIndex = index;
                    }
                }
            }
        }

        // Not reached by a single-selection call with false, because that call returns early.
        if (this.pendingLayout) {
            this.pendingLayout = false;
            this.updateLayout();
        }

    }

    protected String getTypeName() {
        return "choicegroup";
    }

    protected boolean handleKey(int keyCode, int gameAction) {
        if (this.items.size() == 0) {
            return super.handleKey(keyCode, gameAction);
        } else {
            // The select-key match is read before the superclass handles the key. Only keys the
            // superclass leaves unhandled reach the activation and number-key logic.
            boolean isSelectKey = this.getScreen().matchesKey(keyCode, gameAction);
            boolean handled = super.handleKey(keyCode, gameAction);
            if (!handled) {
                ChoiceItem focused = (ChoiceItem)this.focusedItem;
                if (isSelectKey && focused != null) {
                    focused.activate();
                    return true;
                }

                // number keys '1'..'9' pick the matching entry directly
                if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
                    // Key '1' maps to index 0, '9' to index 8; entries beyond 9 cannot be reached
                    // this way, and entries with selectable 0 are skipped.
                    int index = keyCode - Canvas.KEY_NUM1;
                    if (index < this.items.size() && this.getItem(index).selectable != 0) {
                        this.setItemSelected(index, true);
                        // An implicit group does not notify at once; it sets the select command
                        // as the screen default so the choice is confirmed through it.
                        if (this.implicit) {
                            Screen screen = this.getScreen();
                            if (screen != null) {
                                Command command = this.selectCommand;
                                if (command == null) {
                                    command = ChoiceList.SELECT_COMMAND;
                                }

                                screen.setDefaultCommand(command);
                            }
                        } else {
                            this.notifyChange();
                        }

                        this.invalidateLayout();
                        handled = true;
                    }
                }
            }

            return handled;
        }
    }

    /**
     * Outside MULTIPLE only the selected flag changes. In MULTIPLE the opposite command is removed
     * and the reversing one becomes the default, for example a marked entry offers Unmark.
     */
    protected void setItemState(ChoiceItem item, boolean selected) {
        item.setSelected(selected);
        if (this.multiple) {
            if (selected) {
                item.removeCommand(MARK_COMMAND);
                item.setDefaultCommand(UNMARK_COMMAND);
            } else {
                item.removeCommand(UNMARK_COMMAND);
                item.setDefaultCommand(MARK_COMMAND);
            }
        }

    }

    protected boolean handleSelectKey(int keyCode, int gameAction) {
        // A key matching the screen's select key returns true even when no entry is focused.
        // MULTIPLE toggles the focused entry; the other types select it.
        if (this.getScreen().matchesKey(keyCode, gameAction)) {
            ChoiceItem focused = (ChoiceItem)this.focusedItem;
            if (focused != null) {
                if (this.multiple) {
                    this.setItemState(focused, !focused.selected);
                } else {
                    this.setItemSelected(this.focusedIndex, true);
                }

                // IMPLICIT never notifies here; its change is reported through the select command
                // instead.
                if (this.type != Choice.IMPLICIT) {
                    this.notifyChange();
                }

                // Entries marked closeOnAction are closed after the change.
                if (focused.closeOnAction) {
                    focused.close();
                    if (this.implicit) {
                        Screen screen = this.getScreen();
                        if (screen != null) {
                            Command command = this.selectCommand;
                            if (command == null) {
                                command = ChoiceList.SELECT_COMMAND;
                            }

                            screen.setDefaultCommand(command);
                        }
                    }
                }
            }

            return true;
        } else {
            return super.handleSelectKey(keyCode, gameAction);
        }
    }

    protected boolean handlePointerPressed(int x, int y) {
        // Focus is recorded before the superclass may move it. Activation needs a handled press or
        // a hit on the focused item, plus unchanged focus, no cursor item, or an interactive one.
        // A tap that moves focus onto an entry while a non-interactive cursor item is present
        // therefore only focuses it.
        int previousFocus = this.focusedIndex;
        boolean handled = super.handlePointerPressed(x, y);
        int localY = y - (this.offsetY + this.insetY);
        x -= this.offsetX;
        boolean activate = (handled || this.pointerOnItem(x, localY, this.focusedItem)) && (previousFocus == this.focusedIndex || this.cursorItem == null || this.cursorItem.interactive);
        if (activate) {
            this.pressed = true;
            // Key code 0 with game action FIRE stands for a select press.
            handled |= this.handleKey(0, Canvas.FIRE);
        }

        return handled;
    }

    protected boolean handlePointerReleased(int x, int y) {
        // A release counts as a tap when it is under 15 pixels from the press vertically: pressY
        // 100 and y 112 gives 12, a tap, while y 115 gives 15, not a tap.
        boolean nearPress = Math.abs(this.pressY - y) < 15;
        if (this.pressed) {
            this.pressed = false;
            // The release goes first to the item, then to the cursor item in group-local
            // coordinates, and only then acts as a select press if it was a tap.
            boolean handled = this.handleItemPointer(x, y);
            if (!handled) {
                if (this.cursorItem != null) {
                    handled = this.cursorItem.handlePointerPressed(x - this.offsetX, y - this.offsetY - this.insetY);
                }

                if (!handled && nearPress) {
                    handled = this.handleSelectKey(0, Canvas.FIRE);
                }
            }

            if (handled) {
                return true;
            }
        }

        return super.handlePointerReleased(x, y);
    }

    protected void setSelectCommand(Command command) {
        this.selectCommand = command;
    }

    public void setDefaultCommand(Command command) {
        // Only the command this group added before is removed, Mark for MULTIPLE or the select
        // commands otherwise, so exactly one default stays attached.
        if (this.type == Choice.MULTIPLE) {
            this.removeCommand(MARK_COMMAND);
        } else {
            this.removeCommand(ChoiceList.SELECT_COMMAND);
            if (this.selectCommand != null) {
                this.removeCommand(this.selectCommand);
            }
        }

        this.addCommand(command);
        // Storing it as selectCommand makes handleCommand treat it as a selection command from now
        // on.
        this.selectCommand = command;
        this.defaultCommand = command;
        this.itemOwner = this;
    }

    public void setFocusedItem(ItemStyle style, boolean focused) {
        super.setFocusedItem(style, focused);
        // Only EXCLUSIVE without a cursor item gets the Select default when focused.
        if (this.type == Choice.EXCLUSIVE && this.cursorItem == null) {
            this.setDefaultCommand(ChoiceList.SELECT_COMMAND);
        }

        this.itemOwner = this;
        this.applyFocus(style, true);
    }

    public void onCommand(Command command, Item item) {
        // Commands for items outside this group are ignored.
        if (item == this || this.items.contains(item)) {
            this.handleCommand(command);
        }

    }

    protected boolean handleCommand(Command command) {
        // Select, Mark and the custom select command all select the focused entry; an implicit
        // group returns false so the owner still handles the command.
        if (command != ChoiceList.SELECT_COMMAND && command != MARK_COMMAND && command != this.selectCommand) {
            // In single-selection mode Unmark changes nothing, because setItemSelected ignores
            // false there; with no focused entry it falls through to the superclass.
            if (command == UNMARK_COMMAND) {
                if (this.focusedIndex != -1) {
                    this.setItemSelected(this.focusedIndex, false);
                    if (this.type != Choice.IMPLICIT) {
                        this.notifyChange();
                    }

                    return true;
                }
            } else if (this.listener != null && this.listener != this) {
                this.listener.onCommand(command, this);
                return true;
            }
        } else if (this.focusedIndex != -1) {
            this.setItemSelected(this.focusedIndex, true);
            if (this.type != Choice.IMPLICIT) {
                this.notifyChange();
            }

            return !this.implicit;
        }

        return super.handleCommand(command);
    }

    public void setItemCommandListener(ItemCommandListener listener) {
        this.listener = listener;
    }
}
