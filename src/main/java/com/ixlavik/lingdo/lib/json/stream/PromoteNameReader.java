/*
 * Lets a reader treat the property name it is about to return as a value, by rewriting the
 * reader's peeked token code in place so the next value read consumes the name.
 */
package com.ixlavik.lingdo.lib.json.stream;

import com.ixlavik.lingdo.lib.thirdparty.json.internal.JsonReaderAccess;
import com.ixlavik.lingdo.lib.thirdparty.json.internal.bind.QueryCallback;

final class PromoteNameReader extends JsonReaderAccess {
    PromoteNameReader() {
    }

    // turns a pending name token into the matching value token
    @Override
    public final void promoteNameToValue(JsonReader reader) {
        // Readers of this kind do the promotion themselves, and their peeked state is left alone.
        if (reader instanceof QueryCallback) {
            ((QueryCallback) reader).promoteName();
            return;
        }
        int p = reader.peeked;
        // A peeked code of 0 means nothing is buffered yet, so doPeek reads the next token first.
        if (p == 0) {
            p = reader.doPeek();
        }
        // Each of the three name codes maps to one value code: 13 to 9, 12 to 8 and 14 to 10.
        if (p == 13) {
            reader.peeked = 9;
        } else if (p == 12) {
            reader.peeked = 8;
        } else if (p == 14) {
            reader.peeked = 10;
        } else {
            // Any other token is rejected, and the message gives its kind, line, column and path.
            throw new IllegalStateException("Expected a name but was " + reader.peek() + "  at line " + reader.getLineNumber() + " column " + reader.getColumnNumber() + " path " + reader.getPath());
        }
    }
}
