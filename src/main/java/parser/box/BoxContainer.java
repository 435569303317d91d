/*
 * Parses a run of boxes from a BoxReader into a container and recurses for nested containers. Each
 * box is a type int, then a payload size. The reader's limit is narrowed to that payload while it
 * is parsed, then restored. An entry-type box sets a value passed to later format boxes, so their
 * order in the data matters. Unrecognized types are dropped.
 */
package parser.box;

import java.util.Iterator;

import bytes.BoxReader;

import collect.BoxList;

@SuppressWarnings({"FieldCanBeLocal", "unused", "CanBeFinal"})
public final class BoxContainer implements Box {

    public static BoxContainer parseContainer(int parentType, BoxReader reader) {
        BoxList.Builder boxes = new BoxList.Builder();
        int pos = reader.limit(); // Limit of the parent container
        // Stays -2 until an entry-type box is seen in this container; a nested container starts
        // again at -2.
        int sampleEntryType = -2;
        // More than 8 bytes must remain, so a final box with an empty payload, leaving exactly 8
        // bytes, is not read.
        while (reader.bytesLeft() > 8) { // While space is left for an additional box
            int type = reader.readInt(); // Type of the box
            int size = reader.readInt(); // Size of the box
            // The size counts only the payload after the 8 header bytes. With limit 100 and
            // position 20 after the header, size 80 fits and 81 stops parsing.
            if (size < 0 || size > pos - reader.getPosition()) { // Box must fit inside the parent container
                break;
            }
            int endPos = reader.getPosition() + size; // End of this box
            reader.setLimit(endPos); // Restrict reading to this box
            Box box;
            // A nested container's payload starts with its own type int, read here before the
            // recursive call.
            if (type == 1414744396) { // Nested container
                box = parseContainer(reader.readInt(), reader);
            } else {
                box = parseBox(type, sampleEntryType, reader);
            }
            if (box != null) {
                if (box.getType() == 1752331379) {
                    sampleEntryType = ((EntryTypeBox) box).getEntryType();
                }
                boxes.add(box);
            }
            // Moving to endPos, whatever the parser consumed, keeps the next header aligned.
            reader.setPosition(endPos);
            reader.setLimit(pos);
        }

        return new BoxContainer(parentType, boxes.build());
    }

    public static Box parseBox(int type, int sampleEntryType, BoxReader reader) {
        switch (type) {
            case 1751742049: {
                return HeaderBox.parse(reader);
            }
            case 1752331379: {
                return EntryTypeBox.parse(reader);
            }
            case 1852994675: {
                return BoxText.parse(reader);
            }
            case 1718776947: {
                return EntryFormatBox.parse(sampleEntryType, reader);
            }
            default:
                return null;
        }
    }

    public final int type;
    public final BoxList children;

    public BoxContainer(int type, BoxList children) {
        this.type = type;
        this.children = children;
    }

    @Override
    public int getType() {
        return type;
    }

    // Matches the exact runtime class, not subclasses, and returns the first such child or null.
    public Box findChild(Class cc) {
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Box it = (Box) iterator.next();
            if (it.getClass() == cc) {
                return it;
            }
        }
        return null;
    }

}
