/*
 * Holds text read from all bytes left before the reader's limit; its type equals the constant
 * BoxContainer.parseBox routes here.
 */
package parser.box;

import bytes.BoxReader;

@SuppressWarnings({"unused","CanBeFinal","FieldCanBeLocal"})
public final class BoxText implements Box {

    public static BoxText parse(BoxReader reader) {
        return new BoxText(reader.readString(reader.bytesLeft()));
    }

    public final String text;

    public BoxText(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 1852994675;
    }
}
