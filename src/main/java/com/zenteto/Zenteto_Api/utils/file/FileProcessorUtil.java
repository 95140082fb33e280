/*
 * Moves uploaded files into the configured upload folder and reads stored files back as bytes.
 * Callers keep the absolute path that is returned and pass it back in later to read the file.
 */
package com.zenteto.Zenteto_Api.utils.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Component
public class FileProcessorUtil {

    @Value("${file.upload.dir}")
    private String uploadDir;

    /**
     * Stores the upload under the upload folder and answers the stored path; no file gives null.
     */
    public String processFileBeforeSave(MultipartFile file, Long id) throws IOException {
        if (Objects.isNull(file) || file.isEmpty()) {
            return null;
        }
        // createDirectories also succeeds when the folder already exists.
        Path folder = Files.createDirectories(Path.of(uploadDir));
        // The name joins the id, a random UUID and the last path segment of the original name. For
        // example, id 7 and "docs/a.png" give "7_<uuid>_a.png", so two uploads with the same name
        // for one id do not collide.
        Path target = folder.resolve(String.format("%s_%s_%s", id, UUID.randomUUID(), StringUtils.getFilename(file.getOriginalFilename())));
        file.transferTo(target);
        return target.toAbsolutePath().toString();
    }

    public byte[] processFileBeforeSendingAsResponseToClientSide(String path) throws IOException {
        if (Objects.isNull(path)) {
            return null;
        }
        return Files.readAllBytes(Path.of(path));
    }
}
