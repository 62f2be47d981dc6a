/*
 * Reads one JSON object describing a thread, with a name, an importance and a list of frames, into
 * a FactoryProvider. Unknown fields are skipped, and an error is raised if any of the three
 * required fields is absent. As an error mapper, it converts any given throwable into a
 * LockException. The constructor argument is ignored.
 */
package app.crashreport;

import android.util.JsonReader;

import app.util.Strings;

import crashmodel.FactoryProvider;
import crashmodel.ImmutableItems;

import encoding.EncoderConfig;

import eventstore.Parsers;
import eventstore.SkuDetailsResult;

import jsonparse.JsonParsing;

import locking.LockException;

import storeconfig.StoreConfig;

import java.io.IOException;

public final class ThreadInfoJsonParser implements JsonParsing.ObjectParser, SkuDetailsResult.ErrorMapper {

        public static final ThreadInfoJsonParser INSTANCE = new ThreadInfoJsonParser(2);

        public ThreadInfoJsonParser(int kind) {
        }

        @Override
        public final Object mapError(Object obj) {
            Throwable cause = (Throwable) obj;
            StoreConfig config = SkuDetailsResult.DEFAULT_CONFIG;
            // This never returns normally; the caller receives a LockException that carries the
            // original throwable as its cause.
            throw new LockException("Timed out while trying to acquire the lock.", cause);
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            ImmutableItems parsedFrames;
            EncoderConfig encoderConfig = JsonParsing.ENCODER_CONFIG;
            jsonReader.beginObject();
            String name = null;
            Integer importance = null;
            ImmutableItems frames = null;

            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                // Calling getClass throws NullPointerException if the field name is null.
                nextName.getClass();
                switch (nextName) {
                    case "importance":
                        importance = Integer.valueOf(jsonReader.nextInt());
                        // Each continue skips the frames assignment below the switch; only the
                        // "frames" case breaks out to reach it.
                        continue;
                    case "frames":
                        // Each array element is parsed by Parsers.FRAME.
                        parsedFrames = JsonParsing.readArray(jsonReader, Parsers.FRAME);
                        break;
                    case "name":
                        name = jsonReader.nextString();
                        if (name == null) {
                            throw new NullPointerException("Null name");
                        }
                        continue;
                    default:
                        // Skipping unknown values keeps extra properties from breaking the parse.
                        jsonReader.skipValue();
                        continue;
                }
                frames = parsedFrames;
            }

            jsonReader.endObject();
            // Collects the name of each missing field. For example, a missing importance and
            // missing frames give "Missing required properties: importance frames".
            String missing = "";
            if (name == null) {
                missing = " name";
            }
            if (importance == null) {
                missing = Strings.concat(missing, " importance");
            }
            if (frames == null) {
                missing = Strings.concat(missing, " frames");
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
            }
            // Reached only when name, importance and frames are all non-null; the fourth argument
            // is always null.
            return new FactoryProvider(name, importance, frames, null);
        }
    }
