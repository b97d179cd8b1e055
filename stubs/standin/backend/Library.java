/*
 * STAND-IN (part of the stand-in backend, see Backend): the file library's answers that change
 * more than the record sent: an uploaded file added to its library (addFile), a folder made
 * (addFolder) and folders and files moved into a folder (moveFolderContent); its files and folders
 * answered with their time as the app shows it (answered). Only JDK types, like State.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Library {

    private Library() {
    }

    /** addFile's fields as a library file: its id is that of the upload (s3_file_id), which downloadfiles serves. */
    static Map<String, String> asFile(Map<String, String> params) {
        Map<String, String> file = new LinkedHashMap<>(params);
        file.put("file_id", params.get("s3_file_id"));
        return file;
    }

    /** The added files, ACTIVE, with the extension of their upload (the app sends none). */
    static List<Map<String, Object>> added(List<Map<String, Object>> saved, List<Map<String, Object>> uploads) {
        for (Map<String, Object> file : saved) {
            for (Map<String, Object> upload : uploads) {
                if (String.valueOf(upload.get("file_id")).equals(String.valueOf(file.get("file_id")))) {
                    file.put("extension", upload.get("extension"));
                }
            }
            file.put("status", "ACTIVE");
        }
        return saved;
    }

    /** The made folders, ACTIVE, with the category the app sends (PRIVATE; the plain save drops it). */
    static List<Map<String, Object>> addedFolder(List<Map<String, Object>> saved, String category) {
        for (Map<String, Object> folder : saved) {
            folder.put("category", category);
            folder.put("status", "ACTIVE");
        }
        return saved;
    }

    /**
     * moveFolderContent: each FOLDER of items ({reference_obj, reference_id}) gets parent_folder as
     * its parent, each FILE gets it as its folder_id; the moved records, by table.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> move(Object items, String parent, List<Map<String, Object>> folders, List<Map<String, Object>> files) {
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("library_folder", new ArrayList<Map<String, Object>>());
        tables.put("library_file", new ArrayList<Map<String, Object>>());
        for (Object item : items instanceof List ? (List<?>) items : new ArrayList<>()) {
            Map<?, ?> ref = (Map<?, ?>) item;
            boolean folder = "FOLDER".equals(ref.get("reference_obj"));
            for (Map<String, Object> record : folder ? folders : files) {
                if (String.valueOf(ref.get("reference_id")).equals(String.valueOf(record.get(folder ? "folder_id" : "file_id")))) {
                    record.put(folder ? "parent_folder" : "folder_id", parent == null ? "" : parent);
                    record.put("timestamp", State.now());
                    ((List<Map<String, Object>>) tables.get(folder ? "library_folder" : "library_file")).add(record);
                }
            }
        }
        tables.replaceAll((table, moved) -> answered(table, (List<Map<String, Object>>) moved));
        return tables;
    }

    /**
     * The records as answered: a library file's or folder's time in the plain form the app writes and
     * shows it in ("yyyy-MM-dd HH:mm:ss", the device's clock); the stored records keep
     * theirs. Records of other resources as they are.
     */
    static List<Map<String, Object>> answered(String resource, List<Map<String, Object>> records) {
        if (records == null || !resource.equals("library_file") && !resource.equals("library_folder")) {
            return records;
        }
        List<Map<String, Object>> answered = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> copy = new LinkedHashMap<>(record);
            copy.put("timestamp", State.millis(record.get("timestamp")) == 0 ? record.get("timestamp") : State.local(record.get("timestamp")));
            answered.add(copy);
        }
        return answered;
    }
}
