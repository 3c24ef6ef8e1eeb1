/*
 * Records that one piece of lesson content, identified by class id, content type and content id,
 * is complete, and turns that record into a request map. Lombok supplies the accessors, both
 * constructors, and equality over all three fields.
 */
package com.ixnoto.network.models.classes;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class LessonProgressData {

    int classId;

    ClassLesson.ContentType contentType;

    int contentId;

    public Map<String,Integer> dataForServer(){
        Map<String, Integer> request = new HashMap<>();
        request.put("course_id", classId);

        // TUTORIAL adds no content key, which leaves only course_id in the map.
        switch (contentType){
            case EXERCISE:
                request.put("lesson_exercise_id", contentId);
                break;
            case VIDEO:
                request.put("lesson_video_id", contentId);
                break;
            default:
                break;
        }

        return request;
    }

}
